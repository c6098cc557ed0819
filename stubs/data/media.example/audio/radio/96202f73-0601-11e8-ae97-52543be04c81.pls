[playlist]
NumberOfEntries=1
File1=https://media.example/audio/radio/96202f73-0601-11e8-ae97-52543be04c81.mp3
Title1=Jawhara FM
Length1=-1
Version=2
