[playlist]
NumberOfEntries=1
File1=https://media.example/audio/radio/a1b2c3d4-0001-4c00-9000-000000000002.mp3
Title1=Radio Tunis Chaîne Internationale
Length1=-1
Version=2
