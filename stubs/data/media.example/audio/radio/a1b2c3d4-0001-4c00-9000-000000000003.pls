[playlist]
NumberOfEntries=1
File1=https://media.example/audio/radio/a1b2c3d4-0001-4c00-9000-000000000003.mp3
Title1=إذاعة القرآن الكريم من القاهرة
Length1=-1
Version=2
